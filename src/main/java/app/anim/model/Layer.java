package app.anim.model;

/** A named matte of a composition. */
public class Layer {
    public final String name;

    public Layer(String name) {
        this.name = name;
    }

    public boolean matchesName(String name) {
        return this.name.equals(name);
    }
}
