package models;

/**
 * One row of the antivirus_pattern table: the stored virus pattern.
 */
public final class AntivirusPattern {
    public int id;
    /**
     * The raw stored bytes. Both fields are mutable and start as 0 and null.
     */
    public byte[] pattern;
}
