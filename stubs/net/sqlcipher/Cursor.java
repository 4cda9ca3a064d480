/*
 * Stand-in for SQLCipher's Cursor (net.sqlcipher), whose native library does not exist for this
 * host: the cursor type that the SQLiteDatabase stand-in returns, an Android cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
