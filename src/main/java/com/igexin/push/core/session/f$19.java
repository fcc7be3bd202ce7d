/*
 * Its a_ method makes two static calls on f, using the flag and text passed to the constructor.
 */
package com.igexin.push.core.session;

import com.igexin.push.a.d;

public final class f$19
  extends d
{
  final f outer;
  final boolean flag;
  final String text;
  
  public f$19(f outer, boolean flag, String text)
  {
    this.outer = outer;
    this.flag = flag;
    this.text = text;
  }
  
  @Override
  public final void a_()
    throws Exception
  {
    f.a();
    // A true flag passes 50 and a false flag passes 49.
    f.a(d_3, this.flag ? 50 : 49, f.access$5800(this.text));
  }
}
