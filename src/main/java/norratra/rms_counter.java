/*
 * Keeps string settings in the "counter" record store, each record holding text of the form
 * #name#value. Each method opens the store, creating it if it does not exist, works on it and
 * closes it again. Get scans the records for the marker, and Set rewrites matching records or
 * appends a new one through Add.
 */
package norratra;

public class rms_counter {

    static String rsName = "counter";
    private static javax.microedition.rms.RecordStore rs;

    private rms_counter() {
    }

    /**
     * Returns the text after the marker in the last record that contains it, "" when none matches,
     * and null if the store fails. E.g. the record "#score#12" with param "score" gives "12".
     */
    public static String Get(String param) {
        String tmpParam = null;
        String tmpVal = null;
        byte[] dataRecord = null;
        String valueRecord = "";
        try {
            rs = javax.microedition.rms.RecordStore.openRecordStore(rsName, true);
            for (int i = 1;
                    i <= rs.getNumRecords();
                    i++) {
                tmpParam = "#" + param + "#";
                dataRecord = rs.getRecord(i);
                // Bytes are decoded with the platform default encoding, the same one Add used to
                // encode them.
                tmpVal = new String(dataRecord);
                if ((tmpVal.indexOf(tmpParam) > -1)) {
                    valueRecord = tmpVal.substring(tmpVal.indexOf(tmpParam) + tmpParam.length());
                }
            }
            rs.closeRecordStore();
            return valueRecord;
        } catch (javax.microedition.rms.RecordStoreException ex) {
            return null;
        }
    }

    public static String Set(String param, String val) {
        String tmpParam = null;
        String tmpVal = null;
        byte[] dataRecord = null;
        String valueRecord = "";
        try {
            rs = javax.microedition.rms.RecordStore.openRecordStore(rsName, true);
            for (int i = 1;
                    i <= rs.getNumRecords();
                    i++) {
                tmpParam = "#" + param + "#";
                dataRecord = rs.getRecord(i);
                tmpVal = new String(dataRecord);
                if ((tmpVal.indexOf(tmpParam) > -1)) {
                    valueRecord = "#" + param + "#" + val;
                    // Every matching record is overwritten, not just the first.
                    rs.setRecord(i, valueRecord.getBytes(), 0, valueRecord.getBytes().length);
                }
            }
            rs.closeRecordStore();
            // valueRecord still holds the initial empty literal only when no record matched, and
            // then a new record is appended.
            if ((valueRecord == "")) {
                Add(param, val);
            }
            return "";
        } catch (javax.microedition.rms.RecordStoreException ex) {
            // Returns "" on success or the exception message on failure.
            return ex.getMessage();
        }
    }

    public static String Add(String param, String val) {
        try {
            rs = javax.microedition.rms.RecordStore.openRecordStore(rsName, true);
            val = "#" + param + "#" + val;
            // Appends without checking for an existing record with the same name.
            rs.addRecord(val.getBytes(), 0, val.getBytes().length);
            rs.closeRecordStore();
            return "";
        } catch (javax.microedition.rms.RecordStoreException ex) {
            return ex.getMessage();
        }
    }
}
