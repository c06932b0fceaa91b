/*
 * Declares a class whose constructor accepts options as a String-to-String HashMap.
 */
package app.config2;

import java.util.HashMap;

public class OptionsHolder {

  public OptionsHolder(HashMap<String, String> options) {
  }

}
