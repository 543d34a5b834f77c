/*
 * Builds a service 21 request whose body is a single Property set through setProperty. The
 * constructor flag chooses command 10 for a refresh and 30 otherwise.
 */
package com.netease.nimlib.superteam.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Packer;

public class SuperTeamRequest extends Request {

    private Property property;
    private boolean refresh;

    public SuperTeamRequest(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public byte getServiceId() {
        return (byte) 21;
    }

    @Override
    public Packer packRequest() {
        Packer packer = new Packer();
        // The packed body is only this property, so setProperty has to be called before packing.
        packer.put(this.property);
        return packer;
    }

    @Override
    public byte getCommandId() {
        // the flag selects between the two commands served by this request
        return this.refresh ? (byte) 10 : (byte) 30;
    }

    public void setProperty(Property property) {
        this.property = property;
    }
}
