/*
 * Defines enums whose single-character codes stand for the concatenation, cut and padding options
 * offered in combo boxes, with each constant returning its code through getValue. ConcatValue and
 * CutType can also turn a code back into a constant, throwing IllegalArgumentException for an
 * unknown code, and ConcatValue prints as its code.
 */
package za.co.sb.admin.client.filemapper.view.export;

import java.text.MessageFormat;

import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

public class EnumsForCbxs implements FileMapperTemplateConstants {

  public static enum ConcatValue {

    NONE('N'), SPACES('S'), CUSTOM('C');
    
    private char value;
    
    ConcatValue(char value) {
      this.value = value;
    }
    
    public char getValue() {
      return value;
    }
    
    @Override
    public String toString() {
      // Makes a constant print as its code, so SPACES shows as "S".
      return String.valueOf(value);
    }
    
    public static ConcatValue getValue(char value) {
      for (ConcatValue concatValue : ConcatValue.values()) {
        if (concatValue.getValue() == value) {
          return concatValue;
        }
      }
      // Reached when no constant has the code; 'X' gives the message Unsupported value "X".
      throw new IllegalArgumentException(MessageFormat.format("Unsupported value \"{0}\".", value));
    }

  }
  
  public static enum CutType {
    /**
     * TRAILING uses 'R' here while PaddingType.TRAILING uses 'T', so codes do not carry over
     * between these enums.
     */
    NONE('N'), LEADING('L'), TRAILING('R');

    private char value;
    
    CutType(char value) {
      this.value = value;
    }
    
    public char getValue() {
      return value;
    }
    
    public static CutType getType(char value) {
      for (CutType type : CutType.values()) {
        if (type.getValue() == value) {
          return type;
        }
      }
      throw new IllegalArgumentException(MessageFormat.format("Unsupported value \"{0}\".", value));
    }
  }

  public static enum PaddingType {
    NONE('N'), LEADING('L'), TRAILING('T');
    
    /**
     * Every constant except NONE.
     */
    public static final PaddingType[] REPEAT_VALUES = {LEADING, TRAILING};
    
    private char value;
    
    PaddingType(char value) {
      this.value = value;
    }
    
    public char getValue() {
      return value;
    }
  }

  public static enum PaddingValue {
    NONE('N'), SPACES('S'), ZEROES('Z'), CUSTOM('C');
    
    /**
     * Every padding value except NONE.
     */
    public static final PaddingValue[] REPEAT_VALUES = {SPACES, ZEROES, CUSTOM};
    
    private char value;
    
    PaddingValue(char value) {
      this.value = value;
    }
    
    public char getValue() {
      return value;
    }
  }  

  
}
