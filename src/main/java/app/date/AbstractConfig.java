/*
 * Empty abstract base, implementing m9.a_2, that SerializableConfig extends.
 */
package app.date;

public abstract class AbstractConfig
  implements m9.a_2
{
}
