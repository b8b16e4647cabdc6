/*
 * Receives InitTask's results and stores the transceiver, scenarios and license data on the
 * DocumentReaderManager singleton, leaving parts that arrive null unchanged. onLicenseResult
 * reports the license error code and message, or -1 and "unknown" without license data, to the
 * reader's stored initCallback and then clears it, which lets initDocumentReader start another
 * initialization.
 */
package com.ralnevio.documentreader.api;

import java.util.List;

import docreader.result.Scenario;
import docreader.result.CoreInfo;

public class InitCallback implements InitTask.InitListener {

    public final DocumentReaderBase reader;

    public InitCallback(DocumentReaderBase reader) {
        this.reader = reader;
    }

    @Override
    public void onTransceiverReady(UniversalDataTransceiver transceiver) {
        DocumentReaderManager.getInstance().transceiver = transceiver;
    }

    @Override
    public void onScenariosLoaded(List<Scenario> scenarios) {
        // Scenarios are appended, so the list grows if they are loaded again.
        DocumentReaderManager.getInstance().pageResults.addAll(scenarios);
    }

    @Override
    public void onLicenseResult(ValidityInfo scannerInfo, LicenseStatus readerConfig, CoreInfo settingsData) {
        if (scannerInfo != null) DocumentReaderManager.getInstance().scannerInfo = scannerInfo;
        if (readerConfig != null) DocumentReaderManager.getInstance().readerConfig = readerConfig;
        if (settingsData != null) DocumentReaderManager.getInstance().settings = settingsData;

        LicenseReporter.report(readerConfig != null ? readerConfig.getErrorCode() : -1,
                readerConfig != null ? readerConfig.getMessage() : "unknown",
                reader.initCallback);
        reader.initCallback = null;
    }
}
