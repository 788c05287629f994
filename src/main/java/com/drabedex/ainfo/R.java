package com.drabedex.ainfo;

public final class R {
   private R() {  
   }
}
