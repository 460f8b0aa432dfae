function an = FastHessian_isExtremum(r, c, t, m, b, FastHessianData)
% FastHessian_isExtremum  Whether a grid point is a local maximum of the responses.
%   an = FastHessian_isExtremum(r, c, t, m, b, FastHessianData) is true when (r, c) in the
%   grid of the top layer t lies more than t's border from every edge, the middle layer's
%   response there reaches FastHessianData.thresh, and it is larger than its 26 neighbours in
%   the 3-by-3 blocks of t, m and b. r and c may be arrays of one size.

border = (t.filter + 1) / (2 * t.step);
an = r - 1 > border & t.height - r > border & c - 1 > border & t.width - c > border;
rows = reshape(r(an), [], 1);
cols = reshape(c(an), [], 1);
candidate = FastHessian_getResponse(rows, cols, m, t);
keep = candidate >= FastHessianData.thresh;
for dr = -1:1
    for dc = -1:1
        neighbours = [FastHessian_getResponse(rows + dr, cols + dc, t, t), ...
                      FastHessian_getResponse(rows + dr, cols + dc, b, t)];
        if dr ~= 0 || dc ~= 0
            neighbours(:, end + 1) = FastHessian_getResponse(rows + dr, cols + dc, m, t);
        end
        keep = keep & all(candidate > neighbours, 2);
    end
end
an(an) = keep;
end
