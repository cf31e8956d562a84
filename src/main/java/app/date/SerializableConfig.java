/*
 * Abstract base that adds Serializable to AbstractConfig; BasicConfig extends it and passes a
 * Charset to its constructor.
 */
package app.date;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;

public abstract class SerializableConfig
  extends AbstractConfig
  implements Serializable
{
  public SerializableConfig(Charset paramCharset)
  {
    new HashMap();
    if (paramCharset == null) {
      Charset localCharset = l9.b_2.a;
    }
  }
}
