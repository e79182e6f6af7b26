package dorratia.hymnapp;

/**
 * VideoActivity for a quote: QuoteDetails sends the same extras as BhajanDetails, the number is
 * the quote's.
 */
public class QuoteVideoActivity extends VideoActivity {

    {
        numberLabel = R.string.quote_no;
    }
}
