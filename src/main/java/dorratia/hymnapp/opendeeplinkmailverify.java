package dorratia.hymnapp;

/**
 * The e-mail verification link (extra "weburl"), shown in OpenNotLink's in-app page.
 */
public class opendeeplinkmailverify extends OpenNotLink {
}
