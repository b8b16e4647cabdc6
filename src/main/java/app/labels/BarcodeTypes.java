/*
 * Translates a numeric barcode type id into a fixed name string through one static switch, with no
 * state and no dependencies.
 */
package app.labels;

public class BarcodeTypes {
    /**
     * Method returns barcode type name by barcode type id
     * @param barcodeType - barcode type
     * @return barcode type name
     * */
    public static String getBarcodeTypeName(int barcodeType){
        // Ids 0 through 19 each map to one name with the bct_ prefix; any other int, such as -1 or
        // 20, falls to default and yields an empty string rather than null.
        switch (barcodeType){
            case 0: return "bct_unknown";
            case 1: return "bct_Code128";
            case 2: return "bct_Code39";
            case 3: return "bct_EAN8";
            case 4: return "bct_ITF";
            case 5: return "bct_PDF417";
            case 6: return "bct_STF";
            case 7: return "bct_MTF";
            case 8: return "bct_IATA";
            case 9: return "bct_CODABAR";
            case 10: return "bct_UPCA";
            case 11: return "bct_CODE93";
            case 12: return "bct_UPCE";
            case 13: return "bct_EAN13";
            case 14: return "bct_QRCODE";
            case 15: return "bct_AZTEC";
            case 16: return "bct_DATAMATRIX";
            case 17: return "bct_ALL_1D";
            case 18: return "bct_Code11";
            case 19: return "bct_JABCODE";
            default: return "";
        }
    }
}
