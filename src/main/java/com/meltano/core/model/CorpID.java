/*
 * Pairs a corp_id with a provider. SPServiceConfigure.getCorp_id looks these up by provider name
 * and returns their corp_id.
 */
package com.meltano.core.model;

/**
 * <p>Title:SP企业ID </p>
 * <p>Description: SP的企业ID及对应的SP商</p>
 */

public class CorpID
{
    private String corp_id;

    private String provider;

    public static void main(String[] args)
    {

        CorpID corpID = new CorpID();

    }

    public CorpID()
    {

    }

    public String getCorp_id()
    {
        return corp_id;
    }

    public String getProvider()
    {
        return provider;
    }

    public void setCorp_id(String corp_id)
    {
        this.corp_id = corp_id;
    }

    public void setProvider(String provider)
    {
        this.provider = provider;
    }

}
