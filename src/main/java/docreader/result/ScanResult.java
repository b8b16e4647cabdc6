/*
 * Holds the full result of one document scan: page results, image and text entries, parsed
 * registries, a ChecksSummary and live capture feedback. fromJson builds it from a raw JSON string
 * through CoreResultParser and keeps that string for later code-based text lookups. The lookups
 * build on each other: findPage picks a page by type and source, findTextField picks a field on
 * it, getTextValue chains the two, and findImageField filters image entries that getBitmap turns
 * into bitmaps. Most overloads just fill in -1 or 0 defaults. clearAll empties collections in
 * place instead of replacing them.
 */
package docreader.result;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.result2.CoreResultParser;
import documentreader.data.ActiveOptionInfo;
import documentreader.data.ApplicationInfo;
import documentreader.data.CardResponse;
import documentreader.data.Certificate;
import documentreader.data.FileInfo;
import documentreader.data.SecurityObject;
import documentreader.data.SignerInfo;
import syteren.PageResultList;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public class ScanResult implements Cloneable {
    public int counter = 0;
    /**
     * Starts null; findImageField returns null while textSummary is null, and findPage and
     * getTextValue return null while pageSummary is.
     */
    public FrameSet textSummary = null;
    public PageList pageSummary = null;
    public List<PageInfo> pageInfos = new ArrayList<>();

    public List<PageInfo> pageInfosCopy = new ArrayList<>();
    public List<PageInfo> pageInfosExtra = new ArrayList<>();

    public List<PageResult2> fieldGroups = new ArrayList<>();
    public List<TagEntry> imageInfos = new ArrayList<>();
    public List<NormalizedRect> lineInfos = new ArrayList<>();


    public CardResponse imageRegistry;
    public PageResultList textRegistry;

    public Integer sessionId;
    /**
     * getTextByCodes and getDefaultText read this string, not the parsed fields, so it must hold
     * the JSON the fields came from.
     */
    public String rawJson = "";

    public String docTitle;
    public int firstIndex = 1;
    public int secondIndex = 1;
    public int lastIndex = -1;
    public int pageIndex;
    public int flags = 0;
    public int lastCode = 0;
    public int extraCode = 0;

    /**
     * Built with fromJson(null), so a fresh result holds a ChecksSummary with every status at 2
     * instead of null.
     */
    public ChecksSummary checks = ChecksSummary.fromJson(null);
    public int resultCode;
    public int[] textCodes;
    public boolean hasLayout;
    public BarcodeResults stateInfo;
    public Transaction extraInfo = null;
    public DocumentMessage documentMessage;

    /**
     * Live capture feedback: whether more light is needed, the light hint's colour and icon, a
     * message to show, the recognised document type, and status groups the capture screen adds.
     */
    public boolean lightNeeded;
    public int hintColor;
    public int hintIcon;
    public String message;
    public int documentType;
    public results.ResultStatus resultStatus;

    /**
     * Never returns null: null or empty input, unparsable JSON, or any exception thrown while
     * parsing, including a null from the parser, yields a new empty ScanResult after the error is
     * logged. In each of these cases rawJson keeps its initial value.
     */
    public static ScanResult fromJson(String json) {
        ScanResult scanRes;
        if (json == null || json.isEmpty()) {
            scanRes = new ScanResult();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                scanRes = CoreResultParser.parseRawResults(jsonObject);
                // Assigned only after the parser succeeds, so rawJson keeps the initial value
                // whenever parsing fails.
                scanRes.rawJson = json;
            } catch (Exception exc) {
                DocumentReaderManager.getInstance().logger.logError(exc);
                scanRes = new ScanResult();
            }
        }
        return scanRes;
    }

    /**
     * Empties the result's lists, nested entries first, by calling clear rather than assigning new
     * lists, so any other holder of the same lists, a shallow clone included, sees them empty too.
     * Scalar fields, checks, rawJson and textRegistry are left as they are. Each nested walk
     * catches ConcurrentModificationException and still clears its outer list afterwards.
     */
    public void clearAll() {
        FrameSet ts = this.textSummary;
        // textSummary and pageSummary are kept; only their fieldValues and pages lists are
        // emptied, so pageSummary.imageSources keeps its entries.
        if (ts != null && ts.fieldValues != null) {
            this.textSummary.fieldValues.clear();
        }
        PageList ps = this.pageSummary;
        if (ps != null && ps.pages != null) {
            this.pageSummary.pages.clear();
        }
        List<PageInfo> pInfos = this.pageInfos;
        if (pInfos != null) {
            pInfos.clear();
        }
        List<TagEntry> iInfos = this.imageInfos;
        if (iInfos != null) {
            iInfos.clear();
        }
        List<PageInfo> pInfosExtra = this.pageInfosExtra;
        if (pInfosExtra != null) {
            pInfosExtra.clear();
        }
        List<PageInfo> pInfosCopy = this.pageInfosCopy;
        if (pInfosCopy != null) {
            pInfosCopy.clear();
        }
        List<NormalizedRect> ls = this.lineInfos;
        if (ls != null) {
            ls.clear();
        }
        List<PageResult2> fg = this.fieldGroups;
        if (fg != null) {
            try {
                for (PageResult2 fields : fg) {
                    if (fields != null) {
                        if (fields.areaList != null) {
                            for (FeatureAreas entry : fields.areaList) {
                                entry.areas.clear();
                            }
                            // Reached only when fields and its entries list are non-null.
                            fields.areaList.clear();
                        }
                    }
                }
            } catch (ConcurrentModificationException e2) {

            }
            // Runs after the try block, so the outer list is emptied even when the walk above
            // stopped early.
            this.fieldGroups.clear();
        }

        // imageRegistry is walked in three branches: access controls, applications with their
        // files, and security objects with signer infos and certificate chains; each branch is
        // skipped when its list is null.
        CardResponse r = this.imageRegistry;
        if (r != null) {
            if (r.accessControls != null) {
                try {
                    for (ActiveOptionInfo image : r.accessControls) {
                        if (image != null) {
                            if (image.notifications != null) {
                                image.notifications.clear();
                            }
                        }
                    }
                } catch (ConcurrentModificationException e3) {
                }

                r.accessControls.clear();
            }

            if (r.applications != null) {
                try {
                    for (ApplicationInfo text : r.applications) {
                        if (text != null && text.files != null) {
                            for (FileInfo field : text.files) {
                                if (field != null) {
                                    if (field.textFields != null) {
                                        field.textFields.clear();
                                    }

                                    if (field.graphicFields != null) {
                                        field.graphicFields.clear();
                                    }

                                    if (field.originalFields != null) {
                                        field.originalFields.clear();
                                    }

                                    if (field.notifications != null) {
                                        field.notifications.clear();
                                    }
                                }
                            }

                            text.files.clear();
                        }
                    }
                } catch (ConcurrentModificationException e4) {
                }

                r.applications.clear();
            }

            if (r.securityObjects != null) {
                try {
                    for (SecurityObject page : r.securityObjects) {
                        if (page != null) {
                            if (page.notifications != null) {
                                page.notifications.clear();
                            }

                            if (page.signerInfos != null) {
                                for (SignerInfo field : page.signerInfos) {
                                    if (field.issuer != null && field.issuer.attributes != null) {
                                        field.issuer.attributes.clear();
                                    }

                                    if (field.signedAttributes != null) {
                                        field.signedAttributes.clear();
                                    }

                                    if (field.notifications != null) {
                                        field.notifications.clear();
                                    }

                                    if (field.certificateChain != null) {
                                        for (Certificate subField : field.certificateChain) {
                                            if (subField.extensions != null) {
                                                subField.extensions.clear();
                                            }

                                            if (subField.issuer != null && subField.issuer.attributes != null) {
                                                subField.issuer.attributes.clear();
                                            }

                                            if (subField.notifications != null) {
                                                subField.notifications.clear();
                                            }

                                            if (subField.subject != null && subField.subject.attributes != null) {
                                                subField.subject.attributes.clear();
                                            }
                                        }

                                        field.certificateChain.clear();
                                    }
                                }

                                page.signerInfos.clear();
                            }
                        }
                    }
                } catch (ConcurrentModificationException e5) {

                }

                r.securityObjects.clear();
                // r.fields is cleared inside the securityObjects branch, so it is emptied only
                // when securityObjects is non-null.
                r.fields.clear();
            }
        }
    }

    /**
     * Returns the first field whose type equals fieldType, or null; -1 runs the fallback chain
     * instead. Unlike PageResult.findDefaultTextField, type 102 is not tried and the first field
     * of a type wins, not the last. A TextLine whose own type is -1 can therefore never be found
     * here.
     */
    public final TextLine findTextField(PageResult page, int fieldType) {
        if (fieldType == -1) {
            // no type given: try types 3, 18 and 17 in that order
            TextLine findField = findTextField(page, 3);
            if (findField != null) {
                return findField;
            }
            findField = findTextField(page, 18);
            if (findField != null) {
                return findField;
            }
            findField = findTextField(page, 17);
            if (findField != null) {
                return findField;
            }
            return null;
        } else {
            try {
                for (TextLine field : page.textFields) {
                    if (field != null && field.type == fieldType) {
                        return field;
                    }
                }
            } catch (ConcurrentModificationException e2) {
            }
            // Also reached when textFields changes during the loop, so a concurrent edit gives
            // null instead of an exception.
            return null;
        }
    }

    /**
     * Collects the pages whose pageType equals documentType, then picks one by source. Example
     * with source -1: for match sources [2, 0, 1] the source-0 page is returned at once; for [2,
     * 1] there is none, so the last match, with source 1, is returned. For any other source the
     * first exact match wins, and no match gives null, because result is only set in the -1
     * branch.
     */
    public final PageResult findPage(int documentType, int source) {
        PageResult result = null;
        ArrayList tempList = new ArrayList();

        if (pageSummary != null && pageSummary.pages != null) {
            try {
                for (PageResult pageResult : pageSummary.pages) {
                    if (pageResult != null && pageResult.pageType == documentType) {
                        tempList.add(pageResult);
                    }
                }
            } catch (ConcurrentModificationException e2) {
            }

            if (tempList.size() > 0) {
                if (source == -1) {
                    // prefer source 0, otherwise the last match
                    Iterator listIterator = tempList.iterator();

                    while (listIterator.hasNext()) {
                        PageResult pageResult = (PageResult) listIterator.next();
                        if (pageResult != null) {
                            if (pageResult.source == 0) {
                                return pageResult;
                            }

                            result = pageResult;
                        }
                    }
                } else {
                    Iterator listIterator = tempList.iterator();

                    while (listIterator.hasNext()) {
                        PageResult pageResult = (PageResult) listIterator.next();
                        if (pageResult != null && pageResult.source == source) {
                            return pageResult;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Object.clone makes a shallow copy: lists, registries and checks are shared with the
     * original, so clearAll or list edits on either copy affect both. Because the class implements
     * Cloneable the catch branch is not expected to run; if it did, null is returned after
     * logging.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            DocumentReaderManager.getInstance().logger.logError(e);
            return null;
        }
    }

    /**
     * Filters textSummary.fieldValues in three passes: first by fieldType and lightIndex (flag -1
     * accepts any), then by pageIndex when index is not -1, then by containerType when pdf417 is
     * not 0. It returns the first survivor in list order. Example: fieldType 5, index 1, flag -1
     * and pdf417 0 applied to entries of type 5 on pages [0, 1, 1] return the second entry.
     */
    public TagFrame findImageField(int fieldType, int index, int flag, int pdf417) {
        if (this.textSummary == null) {
            return null;
        } else {
            ArrayList tempList = new ArrayList();

            try {
                for (TagFrame tag : this.textSummary.fieldValues) {
                    if (tag != null && tag.fieldType == fieldType && (flag == -1 || tag.lightIndex == flag)) {
                        tempList.add(tag);
                    }
                }
            } catch (ConcurrentModificationException e2) {
            }

            // Runs on whatever the loop gathered, even if a concurrent change stopped it early;
            // removing through the ListIterator avoids a ConcurrentModificationException on
            // tempList.
            if (index != -1) {
                ListIterator listIterator = tempList.listIterator();

                while (listIterator.hasNext()) {
                    TagFrame textTag = (TagFrame) listIterator.next();
                    if (textTag.pageIndex != index) {
                        listIterator.remove();
                    }
                }
            }

            if (pdf417 != 0) {
                ListIterator listIterator2 = tempList.listIterator();

                while (listIterator2.hasNext()) {
                    TagFrame textTag = (TagFrame) listIterator2.next();
                    if (textTag.containerType != pdf417) {
                        listIterator2.remove();
                    }
                }
            }

            return tempList.size() > 0 ? (TagFrame) tempList.get(0) : null;
        }
    }

    /**
     * Arguments pass by position into findImageField, so indexFlag is the field type, codepage the
     * page index, documentType the lightIndex filter and pdf417 the containerType filter; returns
     * null when no entry matches.
     */
    public Bitmap getBitmap(int indexFlag, int codepage, int documentType, int pdf417) {
        TagFrame textTag = this.findImageField(indexFlag, codepage, documentType, pdf417);
        return textTag != null ? textTag.getBitmap() : null;
    }


    /**
     * Matches field groups by pageIndex equal to groupType and their entries by type equal to
     * groupIndex. With entryIndex -1 it aggregates: 0 if any match has result 0, else 1 if any has
     * 1, else 2; e.g. results [2, 1, 0] give 0 and [2, 1] give 1. Otherwise it returns the result
     * of the entry whose featureType equals entryIndex, and since the break ends only one group's
     * scan, the last group holding such an entry decides. No match gives 2.
     */
    public int getStatusCode(int groupIndex, int entryIndex, int groupType) {
        if (this.fieldGroups == null) {
            return 2;
        } else {
            int result = 2;

            try {
                for (PageResult2 fields : this.fieldGroups) {
                    if (fields != null && fields.pageIndex == groupType && fields.areaList != null) {
                        Iterator iter = fields.areaList.iterator();

                        while (iter.hasNext()) {
                            FeatureAreas entry = (FeatureAreas) iter.next();
                            if (entry != null && entry.type == groupIndex) {
                                if (entryIndex == -1) {
                                    final int status = entry.result;
                                    if (status == 0) {
                                        result = 0;
                                        // This break leaves only the entries loop; later field
                                        // groups are still scanned but cannot overwrite a 0.
                                        break;
                                    }

                                    if (status == 1 && result != 0) {
                                        result = 1;
                                    }
                                } else if (entry.featureType == entryIndex) {
                                    result = entry.result;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (ConcurrentModificationException e2) {
            }

            return result;
        }
    }

    /**
     * Returns null at each missing step: no pageSummary, no page for documentType and source, or
     * no field of fieldType, where -1 runs the 3, 18, 17 fallback. packed true returns the field's
     * value and false its name; every text wrapper except getTextByIndex passes false.
     */
    public String getTextValue(int documentType, int source, int fieldType, boolean packed) {
        if (this.pageSummary == null) {
            return null;
        } else {
            PageResult pageResult = this.findPage(documentType, source);
            if (pageResult == null) {
                return null;
            } else {
                TextLine textResult = this.findTextField(pageResult, fieldType);
                if (textResult == null) {
                    return null;
                } else {
                    return packed ? textResult.value : textResult.name;
                }
            }
        }
    }

    /**
     * Works only on rawJson, so a result whose fields were edited or cleared after parsing still
     * yields text from the original string.
     */
    public String getTextByCodes(int[] codes) {
        return CoreResultParser.filterContainerList(this.rawJson, codes);
    }

    public String getDefaultText() {
        return this.getTextByCodes(new int[]{48, 49, 50});
    }

    public TagFrame findImageField(int fieldType, int index) {
        return this.findImageField(fieldType, index, -1);
    }

    public TagFrame findImageField(int fieldType, int index, int flag) {
        return this.findImageField(fieldType, index, flag, 0);
    }

    /**
     * Chains down to getBitmap with index -1, flag -1 and pdf417 0, so it returns the bitmap of
     * the first entry of this type on any page.
     */
    public Bitmap getBitmapByType(int type) {
        return this.getBitmapByTypeAndPageIndex(type, -1);
    }

    public Bitmap getBitmapByTypeAndPageIndex(int imageType, int index) {
        return this.getBitmapByFlag(imageType, index, -1);
    }

    public Bitmap getBitmapByFlag(int fieldType, int index, int flag) {
        return this.getBitmap(fieldType, index, flag, 0);
    }

    /**
     * index is used as the page type with source -1, so this does not look up a page by position:
     * it returns the source-0 page of that type, or else the last page of that type.
     */
    @SuppressLint("WrongConstant")
    public PageResult findPageByIndex(int index) {
        return this.findPageByDocTypeAndIndex(index, -1);
    }

    public PageResult findPageByDocTypeAndIndex(int documentType, int source) {
        return this.findPage(documentType, source);
    }

    /**
     * Uses the page type with any source and the 3, 18, 17 field fallback, and returns the field's
     * name.
     */
    @SuppressLint("WrongConstant")
    public String getTextByType(int index) {
        return this.getTextValue(index, -1, -1, false);
    }

    public String getTextByDocTypeAndSource(int documentType, int source) {
        return this.getTextValue(documentType, source, -1, false);
    }

    public String getTextByFieldAndDocType(int documentType, int source, int fieldType) {
        return this.getTextValue(documentType, source, fieldType, false);
    }

    @SuppressLint("WrongConstant")
    public String getTextByTypeAndSource(int index, int fieldType) {
        return this.getTextValue(index, -1, fieldType, false);
    }

    @SuppressLint("WrongConstant")
    public String getTextByIndex(int index, int fieldType, boolean packed) {
        return this.getTextValue(index, -1, fieldType, packed);
    }

}
