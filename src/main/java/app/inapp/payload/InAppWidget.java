/*
 * Holds one widget of an in-app payload as final public fields: its element type, text content,
 * click actions and settings map, with the id passed up to the superclass. The getters return
 * those same objects, so callers share the list and map instead of receiving copies.
 */
package app.inapp.payload;

import actions.Action;
import app.inapp2.ElementType;
import java.util.List;
import java.util.Map;

/** A widget of a native payload: its type, content (text and style) and click actions. */
public final class InAppWidget extends CoreEventHandler {
    public final ElementType elementType;
    public final TextContent component;
    public final List<Action> actions;
    public final Map<String, Object> settings;

    public InAppWidget(int id, ElementType elementType, TextContent component, List<Action> actions, Map<String, Object> settings) {
        super(id);
        this.elementType = elementType;
        this.component = component;
        this.actions = actions;
        this.settings = settings;
    }

    public int getId() {
        return id;
    }

    public ElementType getElementType() {
        return elementType;
    }

    /**
     * Returns the component field under a different name; it is the same TextContent object.
     */
    public TextContent getPayload() {
        return component;
    }

    public List<Action> getActions() {
        return actions;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    @Override
    public String toString() {
        // Only the id, type and actions are printed; the content and settings are left out.
        return "InAppWidget(id=" + id + ", type=" + elementType + ", actions=" + actions + ")";
    }
}
