package t;

/** The values of an enum kept as numbers: e(n) gives 1 to n, the order its readers count from. */
public final class g_2 {
    public static int[] e(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
