package carparts.online.utils;

/**
 * Holds three values of any types. The fields are public and final.
 */
public class Triplet<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Triplet(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
