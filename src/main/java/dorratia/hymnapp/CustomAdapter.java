package dorratia.hymnapp;

/**
 * Named by a field of MainActivity that nothing uses.
 */
class CustomAdapter {
}
