/*
 * Maps every request to the same fixed type, ignoring the context and both strings.
 */
package app.ads;

public final class GsonFactory implements TypeMapper {
    @Override
    public final MappedType map(MapperContext row0, String row1, String row2) {
        return com.google.gson.internal.f_2.q;
    }
}
