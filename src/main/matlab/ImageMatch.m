function matches = ImageMatch(ipts1, ipts2, threshold)
% ImageMatch  Matches two sets of interest points by their descriptors.
%   matches = ImageMatch(ipts1, ipts2, threshold) pairs each point of ipts1 with its nearest
%   point of ipts2 by descriptor distance, and keeps the pair when the nearest distance
%   divided by the second-nearest is under threshold (default 0.7). matches is an N-by-2
%   matrix of index pairs [i1 i2], empty when there are none.

if nargin < 3
    threshold = 0.7;
end
matches = zeros(0, 2);
if isempty(ipts1) || isempty(ipts2)
    return
end
D1 = [ipts1.descriptor];
D2 = [ipts2.descriptor];
for i1 = 1:numel(ipts1)
    distances = sqrt(sum((D2 - D1(:, i1)) .^ 2, 1));
    [sorted, order] = sort(distances);
    second = Inf;
    if numel(sorted) > 1
        second = sorted(2);
    end
    if sorted(1) / second < threshold
        matches(end + 1, :) = [i1, order(1)];
    end
end
end
