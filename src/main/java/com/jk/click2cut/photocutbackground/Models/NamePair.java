package com.jk.click2cut.photocutbackground.Models;

/**
 * One saved creation: first is the image's path, second is its file name.
 */
public class NamePair {
    public String first;
    public String second;
}
