package app.anim.model.layer;

/** A layer of a composition. */
public class LayerModel {
    public final String name;

    public LayerModel(String name) {
        this.name = name;
    }

    /** One line naming the layer, after the given indent. */
    public String describe(String prefix) {
        return prefix + name + "\n";
    }
}
