/*
 * Parses one page of results from JSON into a list of elements, picking the element class from the
 * page's type code, and folds the elements' result values into a page-level result. PageResultList
 * feeds it one JSON object per page and merges the page results the same way. describe turns the
 * type code into localized text, or into the raw number when there is no Context.
 */
package syteren;

import android.content.Context;

import docreader.result2.StatusMerger;

import com.ralnevio.documentreader.api.R;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageResult {
    public int pageIndex;
    /**
     * Starts empty; parse appends only non-null elements, in JSON order.
     */
    public List<DocumentElement> elements = new ArrayList();
    /**
     * Page type code; each listed value is a single bit, from 1 up to Integer.MIN_VALUE, which is
     * bit 31.
     */
    public int type;

    /**
     * Null input gives null. A missing List array returns the page with an empty element list;
     * Type and page_idx default to 0.
     */
    public static PageResult parse(JSONObject object) {
        if (object != null) {
            PageResult page = new PageResult();
            page.type = object.optInt("Type");
            page.pageIndex = object.optInt("page_idx");
            JSONArray list = object.optJSONArray("List");
            if (list == null) {
                return page;
            } else {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jo = list.optJSONObject(i);
                    DocumentElement element;
                    // Types 1 and 2 are handled before the switch and use the generic element
                    // parser.
                    if (page.type != 1 && page.type != 2) {
                        // Each remaining listed type picks one parser; for example type 64 builds
                        // FieldElement entries and type 4 builds PhotoElement entries.
                        switch (page.type) {
                            case 4:
                            case 32:
                            case 1024:
                            case 32768:
                            case 131072:
                            case 524288:
                            case 2097152:
                                element = PhotoElement.parsePhotoElement(jo);
                                break;
                            case 8:
                            case 512:
                            case 4096:
                            case 8192:
                            case 65536:
                            case 4194304:
                            case 8388608:
                            case Integer.MIN_VALUE:
                                element = GenericElement.parseGenericElement(jo);
                                break;
                            case 16:
                                element = MrzElement.parseMrzElement(jo);
                                break;
                            case 64:
                                element = FieldElement.parseFieldElement(jo);
                                break;
                            case 128:
                                element = BarcodeElement.parseBarcodeElement(jo);
                                break;
                            // An unlisted type, 0 included, drops every entry, so the page keeps
                            // its type and index but has an empty list.
                            default:
                                element = null;
                        }
                    } else {
                        element = GenericElement.parseGenericElement(jo);
                    }
                    // Skips entries a parser returned null for, such as a null array slot handed
                    // to the photo or field parser.
                    if (element != null) {
                        page.elements.add(element);
                    }
                }
                return page;
            }
        } else {
            return null;
        }
    }

    /**
     * Maps each known type to a resource string; a null Context returns the number as text, for
     * example "64".
     */
    public String describe(Context c) {
        if (c == null) {
            return String.valueOf(this.type);
        } else {
            switch (type) {
                case Integer.MIN_VALUE:
                    return c.getString(R.string.ar);
                case 0:
                    return c.getString(R.string.o1);
                case 1:
                    return c.getString(R.string.Or);
                case 2:
                    return c.getString(R.string.Uk);
                case 4:
                    return c.getString(R.string.cl);
                case 8:
                    return c.getString(R.string.Jb);
                case 16:
                    return c.getString(R.string.Nr);
                case 32:
                    return c.getString(R.string.Vk);
                case 64:
                    return c.getString(R.string.iq);
                case 128:
                    return c.getString(R.string.Tk);
                case 512:
                    return c.getString(R.string.Bo);
                case 1024:
                    return c.getString(R.string.yn);
                case 4096:
                    return c.getString(R.string.Rk);
                case 8192:
                    return c.getString(R.string.xo);
                case 32768:
                    return c.getString(R.string.Uo);
                case 65536:
                    return c.getString(R.string.Wb);
                case 524288:
                    return c.getString(R.string.Qk);
                case 2097152:
                    return c.getString(R.string.cm);
                case 4194304:
                    return c.getString(R.string.sj);
                case 8388608:
                    return c.getString(R.string.rj);
                default:
                    // Unknown types use a different generic label from DocumentElement and end
                    // with a line separator: type 256 gives the label, a space, 256 and a newline.
                    return String.format("%s %d%n", new Object[]{c.getString(R.string.Eb), this.type});
            }
        }
    }

    // Merges the results of all non-null elements, stopping once the merged value is 0.
    public int combinedResult() {
        List<DocumentElement> elements = this.elements;
        // Seed 2 is what an empty or null list returns; mergeStatus then combines it with each
        // element's result in list order.
        int result = 2;
        if (elements != null) {
            // If the list changes during iteration and the iterator throws
            // ConcurrentModificationException, the loop stops and the value merged so far is
            // returned.
            try {
                Iterator<DocumentElement> iterator = elements.iterator();
                while (iterator.hasNext()) {
                    DocumentElement element = iterator.next();
                    if (element != null) {
                        result = StatusMerger.mergeStatus(result, element.result);
                    }

                    if (result == 0) {
                        break;
                    }
                }
            } catch (ConcurrentModificationException e) {
            }
        }
        return result;
    }
}
