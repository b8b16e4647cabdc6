/*
 * Maps the chip's reported radio and protocol properties from a JSON object into plain fields, one
 * key per field, with no checks or conversion beyond the opt getters' type handling.
 */
package documentreader.data;

import org.json.JSONObject;

public class CardProperties {

    public int atqA;

    public String atqB;

    public String atr;

    public String baudrate1;

    public String baudrate2;

    public int bitRateR;

    public int bitRateS;

    public int chipTypeA;

    public int mifareMemory;

    public int rfidType;

    public int sak;

    public boolean supportFour;

    public boolean supportMifare;

    public String uid;

    /**
     * Public no-argument constructor that fromJson uses to start from an empty instance.
     */
    public CardProperties(){}

    /**
     * Returns null for null input. Otherwise every field is assigned, and missing keys take the
     * opt defaults of 0, false or an empty string, so a partly filled object still comes back.
     */
    public static CardProperties fromJson(JSONObject rootJson) {
        CardProperties cardProperties = null;
        if (rootJson != null) {
            cardProperties = new CardProperties();
            cardProperties.atqA = rootJson.optInt("ATQ_A");
            cardProperties.atqB = rootJson.optString("ATQ_B");
            cardProperties.atr = rootJson.optString("ATR");
            cardProperties.baudrate1 = rootJson.optString("Baudrate1");
            cardProperties.baudrate2 = rootJson.optString("Baudrate2");
            cardProperties.bitRateR = rootJson.optInt("BitRateR");
            cardProperties.bitRateS = rootJson.optInt("BitRateS");
            cardProperties.chipTypeA = rootJson.optInt("ChipType_A");
            cardProperties.mifareMemory = rootJson.optInt("MifareMemory");
            cardProperties.rfidType = rootJson.optInt("RFID_Type");
            cardProperties.sak = rootJson.optInt("SAK");
            cardProperties.supportFour = rootJson.optBoolean("Support_4");
            cardProperties.supportMifare = rootJson.optBoolean("Support_Mifare");
            cardProperties.uid = rootJson.optString("UID");
        }
        return cardProperties;
    }

}
