package app.anim.model;

/** A font a composition names (Composition keeps them by name). */
public class FontModel {
}
