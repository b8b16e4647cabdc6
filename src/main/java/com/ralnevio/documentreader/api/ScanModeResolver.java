package com.ralnevio.documentreader.api;

import docreader.result.Scenario;

// Picks the scan mode from the global quality level or the scenario's own value; 0 when none matches.
public class ScanModeResolver {


    /**
     * Checks run in fixed order 1, 4, 3, 2, so a global level of 1 beats a scenario value of 4.
     */
    public static int resolveScanMode(Scenario scenario) {

        int qualityLevel = ViewUtils.getQualityLevel();
        if (qualityLevel == 1 || scenario.frameOrientation == 1)
            return 1;
        // FullAuth with infrared or RFID in use always gets mode 1.
        if (scenario.name.equals("FullAuth") && ViewUtils.usesInfraredOrRfid())
            return 1;


        if (ViewUtils.getQualityLevel() == 4 || scenario.frameOrientation == 4)
            return 4;


        if (ViewUtils.getQualityLevel() == 3 || scenario.frameOrientation == 3)
            return 3;


        if (ViewUtils.getQualityLevel() == 2 || scenario.frameOrientation == 2)
            return 2;


        return 0;
    }
}
