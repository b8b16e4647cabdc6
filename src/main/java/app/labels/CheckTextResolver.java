/*
 * Turns a check code from 0 to 9 into either display text or a fixed identifier. getCheckText
 * reads the current ReaderSession from the DocumentReaderManager singleton's listener reference
 * and passes it, with one string resource id, to resolveString. getCheckName needs no Context and
 * returns a constant name. Both switches cover the same codes, so code n has its text in one
 * method and its name in the other.
 */
package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;

import app.camera.ReaderSession;

import java.lang.ref.Reference;

public class CheckTextResolver {
    /**
     * Starts from the decimal form of the code, so a null context or a code outside 0–9 returns
     * the number itself (12 becomes "12"); only a matched code is replaced by the resolved string.
     */
    public static String getCheckText(Context context, int result){
        String text = String.valueOf(result);
        if(context == null)
            return text;

        ReaderSession readerSession = null;

        // readerSession stays null when the manager has no listener reference or its referent has
        // been cleared, and that null is still passed to resolveString.
        Reference<ReaderSession> reference = DocumentReaderManager.getInstance().getListener();
        if(reference != null){
            readerSession = reference.get();
        }

        switch (result){
            case 0:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.pl);
                break;
            }
            case 1:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ol);
                break;
            }
            case 2:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Up);
                break;
            }
            case 3:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.nl);
                break;
            }
            case 4:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.vo);
                break;
            }
            case 5:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ll);
                break;
            }
            case 6:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.q1);
                break;
            }
            case 7:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.To);
                break;
            }
            case 8:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.p1);
                break;
            }
            case 9:{
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ml);
                break;
            }
        }

        return text;
    }

    /**
     * Codes outside 0–9 leave name null, whereas getCheckText falls back to the digits, so callers
     * must handle a null return. A code added to one switch but not the other yields a bare number
     * from one method and null from the other.
     */
    public static String getCheckName(int result){
        String name = null;

        switch (result){
            case 0: {
                name = "glaresCheck";
                break;
            }
            case 1: {
                name = "focusCheck";
                break;
            }
            case 2: {
                name = "dpiThreshold";
                break;
            }
            case 3: {
                name = "colornessCheck";
                break;
            }
            case 4: {
                name = "IQC_Perspective";
                break;
            }
            case 5: {
                name = "documentPosition";
                break;
            }
            case 6: {
                name = "moireCheck";
                break;
            }
            case 7: {
                name = "IQC_Portrait";
                break;
            }
            case 8: {
                name = "IQC_Handwritten";
                break;
            }
            case 9: {
                name = "brightness";
                break;
            }
        }
        return name;
    }
}
