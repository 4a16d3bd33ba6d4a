/*
 * Source-only annotation type whose int constants 0, 1 and 2 name three column kinds.
 */
package app.health.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ColumnTypeKeys
{
  int TYPE_MINE = 0;
  int TYPE_RECOMMEND = 1;
  int TYPE_FOLLOW = 2;
}
