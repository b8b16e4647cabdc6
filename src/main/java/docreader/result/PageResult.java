/*
 * Holds the text fields, images and field groups found for one page, with lookups over them.
 * findDefaultTextField picks one text field by a fixed type priority, while getName passes
 * pageType and getValue passes source to external label lookups.
 */
package docreader.result;

import android.content.Context;

import app.labels.ResultTextResolver;
import app.labels.StringLookup;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class PageResult {
    public int pageType = 0;
    public int source = 0;
    public String name;
    public int status = 0;
    public int pageIndex;
    public int pageSide;
    public List<TextLine> textFields = new ArrayList<>();
    public List<TagFrame> imageFiles = new ArrayList<>();
    public List<IntPair> fieldGroups = new ArrayList<>();

    // type 3 wins at once; otherwise 102 is preferred over 18, and 18 over 17
    public TextLine findDefaultTextField() {
        // Example: types [17, 18, 102, 18] take 17, then 18, then 102, and the last 18 is skipped,
        // so the 102 field is returned. Among equal types the last one wins, and types other than
        // 3, 17, 18 and 102 are ignored.
        TextLine defaultField = null;
        try {
            for (TextLine textField : this.textFields) {
                int fieldType = textField.type;

                if (fieldType == 3) {
                    return textField;
                }

                if (fieldType != 102) {
                    if (fieldType == 18) {
                        if (defaultField != null && defaultField.type == 102) {
                            continue;
                        }
                    } else if (fieldType == 17) {
                        if (defaultField != null) {
                            int prevFieldType = defaultField.type;
                            if (prevFieldType == 102 || prevFieldType == 18) {
                                continue;
                            }
                        }
                    } else {
                        continue;
                    }
                }
                defaultField = textField;
            }
        } catch (ConcurrentModificationException e) {
        }

        // If textFields changes during the loop, iteration stops early and the best field seen so
        // far is returned, which may be null.
        return defaultField;
    }

    public String getName(Context ctx) {
        return StringLookup.localizedString(ctx, this.pageType);
    }

    public String getValue(Context ctx) {
        return ResultTextResolver.getResultText(ctx, this.source);
    }
}
