package app.anim.model;

/** One glyph of a composition's font (Composition keeps them by code). */
public class CharacterModel {
}
