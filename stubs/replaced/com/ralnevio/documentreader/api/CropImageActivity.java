// Temporary stand-in for the first commit's com.ralnevio.documentreader.api.CropImageActivity (screens area), which does not
// compile yet: the reader core names this class. Delete this file when the first-commit CropImageActivity comes into the build.
// (Under stubs/replaced/: the pom's exclusion of the first-commit file, same relative path, would also drop this file.)
package com.ralnevio.documentreader.api;

public class CropImageActivity extends android.app.Activity {
}
