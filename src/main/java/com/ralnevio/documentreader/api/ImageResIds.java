/*
 * Gathers the drawable resource ids of the document type pictures as int constants, so screens can
 * pick a picture without reaching into the R class themselves.
 */
package com.ralnevio.documentreader.api;

/**
 * Document type pictures of the reader screens.
 */
public final class ImageResIds {

    /**
     * Each value is a drawable id of this module's R class, not a document type code.
     */
    public final static int docId = R.drawable.doc_id;
    public final static int docCid = R.drawable.doc_cid;
    public final static int docPassport = R.drawable.doc_passport;
    public final static int docDl = R.drawable.doc_dl;
    public final static int docMrtd = R.drawable.doc_mrtd;
    public final static int docResidencePermit = R.drawable.doc_residence_permit;
    public final static int docRefugee = R.drawable.doc_refugee;
    public final static int docRp = R.drawable.doc_rp;
    public final static int docCcFront = R.drawable.doc_cc_front;
    public final static int docCcBack = R.drawable.doc_cc_back;
}
