package com.lannevel.adx.sdk.entity;

import java.util.List;

/**
 * Stand-in for the adx SDK's config entity: the slots (As) and, for each, its waterfall (Wf) of
 * network entries (So).
 */
public class AdSetting
{
    public Data data;
    
    public AdSetting(Data data)
    {
        this.data = data;
    }
    
    public static class Data
    {
        public List<As> as;
        
        public Data(List<As> as)
        {
            this.as = as;
        }
        
        public static class As
        {
            /** The slot id. */
            public String id;
            public Wf wf;
            
            public As(String id, Wf wf)
            {
                this.id = id;
                this.wf = wf;
            }
            
            public static class Wf
            {
                public List<So> so;
                
                public Wf(List<So> so)
                {
                    this.so = so;
                }
                
                /**
                 * One network entry: id is the network, si its unit id, pos the wf sort, vt the
                 * valid time in ms.
                 */
                public static class So
                {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;
                    
                    public So(String id, String si, int pos, long vt, String cpm)
                    {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }
                    
                    public String getId()
                    {
                        return id;
                    }
                    
                    public String getSi()
                    {
                        return si;
                    }
                    
                    public int getPos()
                    {
                        return pos;
                    }
                    
                    public long getVt()
                    {
                        return vt;
                    }
                    
                    public String getCpm()
                    {
                        return cpm;
                    }
                }
            }
        }
    }
}
