/*
 * Groups a named list of ScanResult objects with InputException metadata. The nested Builder
 * gathers the results one at a time and then creates the immutable-reference ResultSet.
 */
package app.scan.result;

import info.InputException;

import java.util.ArrayList;
import java.util.List;

public class ResultSet {

    public final String name;
    public final List<ScanResult> results;
    public final InputException metadata;

    public ResultSet(String name, List<ScanResult> results, InputException metadata) {
        this.name = name;
        this.results = results;
        this.metadata = metadata;
    }

    public List<ScanResult> getResults() {
        return results;
    }

    /**
     * Returns null when the list is null or empty, for example when a Builder was built with no
     * addResult call. Otherwise it returns the element at index 0.
     */
    public ScanResult getFirstResult() {
        if (results == null || results.isEmpty()) {
            return null;
        }

        return results.get(0);
    }

    public InputException getMetadata() {
        return metadata;
    }

    public String getName() {
        return name;
    }

    public static class Builder {

        public String name;
        public InputException metadata;
        public List<ScanResult> results;

        /**
         * The list is created only on the first add, so a builder that never adds a result passes
         * a null list to build.
         */
        public Builder addResult(ScanResult result) {
            if (results == null) {
                results = new ArrayList<>();
            }

            results.add(result);
            return this;
        }

        public ResultSet build() {
            // The builder's own list reference is passed on, so results added to the same builder
            // after build also appear in the built ResultSet.
            return new ResultSet(name, results, metadata);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMetadata(InputException metadata) {
            this.metadata = metadata;
            return this;
        }
    }
}
