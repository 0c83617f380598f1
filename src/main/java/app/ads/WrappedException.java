package app.ads;

/**
 * A {@link Exception} which wraps a {@link Throwable}.
 */
public final class WrappedException extends Exception{

  public WrappedException(Throwable cause) {
    super(cause);
  }
}
