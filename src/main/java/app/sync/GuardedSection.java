package app.sync;

/**
 * Work that runs while the database is held.
 */
public interface GuardedSection {
    Object runDatabaseTask();
}
