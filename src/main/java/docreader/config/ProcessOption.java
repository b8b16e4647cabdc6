/*
 * Names an option and lets callers attach a string parameter map and an enabled flag. Both stay
 * null until their setters run.
 */
package docreader.config;

import java.util.Map;

public class ProcessOption {
    public Map<String, String> getParams() {
        return params;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> params;
    public Boolean enabled;
    public String name;

    /**
     * Only the name is set here; params and enabled start as null.
     */
    public ProcessOption(String name) {
        this.name = name;
    }


    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

}
