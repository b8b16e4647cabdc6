/*
 * Reads the nested license object into an expiry date, a country filter and an RFID flag.
 * getCountryFilter hands out a copy, so callers cannot change the stored list.
 */
package com.ralnevio.documentreader.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ValidityInfo {
    public Date expiryDate;
    public ArrayList<String> countryFilter;
    public boolean rfid;

    public void parse(JSONObject json) {
        try {
            // The value is in seconds and is scaled to milliseconds; for example 1000000 becomes a
            // Date at 1000000000 ms.
            this.expiryDate = json.has("expiryDate") ? new Date(json.getLong("expiryDate") * 1000L) : null;

            String filter = json.optString("countryFilter");
            // An absent key gives an empty string, so the list stays null. Otherwise pieces are
            // split on commas and trimmed: "AA, BB" gives [AA, BB], and "AA,,BB" keeps an empty
            // entry in the middle.
            if (filter != null && !filter.isEmpty()) {
                countryFilter = new ArrayList<>();
                for (String s : filter.split(",")) {
                    String advancedCode = s.trim();
                    countryFilter.add(advancedCode);
                }
            }

            rfid = json.has("info") && json.optJSONObject("info").optBoolean("rfid");
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.error(e);
        }
    }

    public List<String> getCountryFilter() {
        return countryFilter != null ? new ArrayList<>(countryFilter) : null;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public boolean isRfid() {
        return rfid;
    }
}
