package dorratia.hymnapp;

/**
 * The password-reset link (extra "weburl"), shown in OpenNotLink's in-app page.
 */
public class opendeeplinkresetpass extends OpenNotLink {
}
