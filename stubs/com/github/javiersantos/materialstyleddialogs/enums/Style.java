// Stand-in for MaterialStyledDialogs' Style enum (the library is not served here): what the coloured header shows.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_ICON, HEADER_WITH_TITLE
}
