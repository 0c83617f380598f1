/*
 * Shared stateless predicate that accepts any non-null String; a non-null argument of another type
 * fails the cast.
 */
package app.ads;

public final class NonNullPredicate implements Predicate {
    public static final NonNullPredicate INSTANCE = new NonNullPredicate();

    @Override
    public final boolean apply(Object obj) {
        return ((String) obj) != null;
    }
}
