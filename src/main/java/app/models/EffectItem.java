package app.models;

/** One row of the effects list: the drawable name of its thumbnail. */
public class EffectItem {
    public String effectName;
}
