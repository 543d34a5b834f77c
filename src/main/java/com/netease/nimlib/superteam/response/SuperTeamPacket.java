/*
 * Maps service 21, command 9 responses to a plain SimpleResponse with no extra fields.
 */
package com.netease.nimlib.superteam.response;

import com.netease.nimlib.biz.response.ResponseID;
import com.netease.nimlib.biz.response.base.SimpleResponse;

@ResponseID(service = 21, command = "9")
public class SuperTeamPacket extends SimpleResponse {
}
