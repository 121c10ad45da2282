/*
 * Plain mutable fields filled in by a parser; the booleans stay false and orderHintBits stays 0
 * until set.
 */
package unnamed;

/** The sequence header fields that a frame header check reads. */
public final class SequenceHeader {
    public boolean reducedStillPictureHeader;
    public boolean decoderModelInfoPresent;
    public boolean selectScreenContentTools;
    public boolean selectIntegerMv;
    public boolean frameIdNumbersPresent;
    public int orderHintBits;
}
