/*
 * A final SerializableConfig whose a() returns "basic" and whose complete flag is always false;
 * the no-argument constructor supplies l9.b_2.b as the charset.
 */
package app.date;

import java.nio.charset.Charset;

public final class BasicConfig
  extends SerializableConfig
{
  public final boolean complete;
  
  public BasicConfig(Charset paramCharset)
  {
    super(paramCharset);
    complete = false;
  }
  
  @Override
  public final String a()
  {
    return "basic";
  }
  
  @Override
  public final String toString()
  {
    return "BASIC [complete=" + complete + "]";
  }
  
  public BasicConfig()
  {
    this(l9.b_2.b);
  }
}
