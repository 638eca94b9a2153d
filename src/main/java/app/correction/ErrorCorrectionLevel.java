package app.correction;

/**
 * Error correction levels, each with its numeric code.
 */
public enum ErrorCorrectionLevel {
  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  /**
   * Codes do not follow declaration order, so never use ordinal() in place of code.
   */
  public final int code;

  ErrorCorrectionLevel(int code) {
    this.code = code;
  }

}
