/*
 * Holds public, mutable settings fields that start as empty strings, zeros or false, so no field
 * is null after construction.
 */
package app.settings;

/**
 * Implementing Cloneable lets Object.clone copy every field without throwing
 * CloneNotSupportedException.
 */
public final class RecordSettings implements Cloneable {
    public String textValue1 = "";
    public String textValue2 = "";
    public String textValue3 = "";
    public String textValue4 = "";
    public String textValue5 = "";
    public String textValue6 = "";
    public String textValue7 = "";
    public String textValue8 = "";
    public String textValue9 = "";
    public int intValue1 = 0;
    public String textValue10 = "";
    public long longValue1 = 0;
    public int intValue2 = 0;
    public boolean flag1 = false;
    public String textValue11 = "";
    public String textValue12 = "";
    public String textValue13 = "";
    public long longValue2 = 0;
    public int intValue3 = 0;
}
