package docreader.result;

public class ReaderEvent {
    public int flags;
    public int mode;

    public int getLowWord() {
        return flags & 0xFFFF;
    }

    public int getHighWord() {
        // The upper 16 bits stay in place, unshifted: 0x00020001 gives 0x00020000.
        return flags & 0xFFFF0000;
    }

    // mode with its lowest four bits cleared
    public int getModeBits() {
        return mode & 0xFFFFFFF0;
    }
}
