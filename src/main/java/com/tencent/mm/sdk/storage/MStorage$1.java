package com.tencent.mm.sdk.storage;

  class MStorage$1 extends MStorageEvent
  {
    final MStorage storage;

    MStorage$1(MStorage paramMStorage)
    {
      super();
      this.storage = paramMStorage;
    }

    @Override
    protected void processEvent(Object paramObject1, Object paramObject2)
    {
      // Callers must pass a listener and a String; other types throw ClassCastException here.
      MStorage.IOnStorageChange localIOnStorageChange = (MStorage.IOnStorageChange)paramObject1;
      String str = (String)paramObject2;
      this.storage.onNotifyChange(localIOnStorageChange, str);
    }
  }
