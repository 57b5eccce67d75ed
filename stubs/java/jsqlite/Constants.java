/*
 * Stand-in for SpatiaLite's Java binding (jsqlite.Constants), which no registry serves: only the
 * open flags the project passes to Database.open, with SQLite's own values.
 */
package jsqlite;

public class Constants {
	public static final int SQLITE_OPEN_READWRITE = 2;
	public static final int SQLITE_OPEN_CREATE = 4;
}
