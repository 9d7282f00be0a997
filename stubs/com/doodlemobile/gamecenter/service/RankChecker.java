// Stand-in for the game-center SDK: asks the server where a score ranks ("rank" in the reply);
// RANK_DEFAULT when no server answers.
package com.doodlemobile.gamecenter.service;

import com.doodlemobile.gamecenter.model.RankStatus;
import com.doodlemobile.gamecenter.model.ScoreRecord;
import com.doodlemobile.gamecenter.net.ScoreRequest;

public final class RankChecker {
    public static int check(ScoreRecord record) {
        ScoreRequest request = new ScoreRequest("QueryRank", record.context, record.score);
        if (!request.send() || !(request.getReply().get("rank") instanceof Long)) {
            return RankStatus.RANK_DEFAULT;
        }
        long rank = (Long) request.getReply().get("rank");
        if (rank == 1) {
            return RankStatus.RANK_FIRST;
        }
        if (rank == 2) {
            return RankStatus.RANK_SECOND;
        }
        return RankStatus.RANK_DEFAULT;
    }
}
