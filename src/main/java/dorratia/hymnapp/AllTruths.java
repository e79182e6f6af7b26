package dorratia.hymnapp;

/**
 * The drawer's "all truths" list: the same quote list as AllQuotes.
 */
public class AllTruths extends AllQuotes {
}
